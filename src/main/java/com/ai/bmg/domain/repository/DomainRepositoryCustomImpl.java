/*
 * Implements DomainRepositoryCustom with JPA Criteria queries run through one injected
 * EntityManager. Each method builds a query over DomainService or Extension and fetch-joins the
 * related service or domain so that it is already loaded when the results are read. It then runs
 * the query and usually copies selected fields of that related entity into each result's custom
 * property map under fixed string keys, such as DOMAIN_ID or DOMAIN_SERVICE_ID. Callers can then
 * read those values from the map. The single-result lookups return null when nothing matches and
 * otherwise the first row, with no ordering applied.
 */
package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.Domain;
import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.Extension;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Service;

@Service
public class DomainRepositoryCustomImpl implements DomainRepositoryCustom {
	/**
	 * Container-managed EntityManager shared by every query method here; no state is kept between
	 * calls.
	 */
	@PersistenceContext
    private EntityManager entityManager;

	@Override
	public List<DomainService> findDomainServicesByDomainNameLikeAndNameLike(String domainName, String serviceCode) throws Exception {
		CriteriaBuilder cb = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<DomainService> query = cb.createQuery(DomainService.class);
        Root<DomainService> domainServiceRoot = query.from(DomainService.class);
        // The plain join supplies the domain path for the name filter. The separate fetch loads
        // the domain with each service, and as an inner join by default it leaves out services
        // that have no domain.
        Join<DomainService, Domain> domain = domainServiceRoot.join("domain", JoinType.LEFT);
        domainServiceRoot.fetch("domain");

        List<Predicate> predicates = new ArrayList<>();
        // Null, empty and whitespace-only filters are skipped. A given value is passed to LIKE as
        // it is, so the caller must supply any wildcards, for example "%order%".
        if (null != domainName && !domainName.trim().isEmpty()) {
        	predicates.add(cb.like(domain.get("name"), domainName));
        }
        if (null != serviceCode && !serviceCode.trim().isEmpty()) {
        	predicates.add(cb.like(domainServiceRoot.get("code"), serviceCode));
        }
        // With both filters skipped the conjunction has no terms, which JPA treats as true, so
        // every service with a domain is returned.
        query.where(cb.and(predicates.toArray(new Predicate[0])));

        
        // Execute query
        TypedQuery<DomainService> queryResult = this.entityManager.createQuery(query);
        List<DomainService> domainServices = queryResult.getResultList();
        for (DomainService domainService : domainServices) {
        	// The domain's id, name and version are put into each service's custom properties
        	// under DOMAIN_ID, DOMAIN_NAME and DOMAIN_VERSION.
        	domainService.getCustomProperties().put("DOMAIN_ID", domainService.getDomain().getDomainId());
        	domainService.getCustomProperties().put("DOMAIN_NAME", domainService.getDomain().getName());
        	domainService.getCustomProperties().put("DOMAIN_VERSION", domainService.getDomain().getVersion());
        }
        return domainServices;
	}

	@Override
	public List<Extension> findExtensionsByDomainId(Long domainId) throws Exception {
		CriteriaBuilder cb = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Extension> query = cb.createQuery(Extension.class);
        Root<Extension> root = query.from(Extension.class);
        // The chained fetch loads the service and its domain in the same query, and by default
        // both are inner joins, so only extensions whose service has a domain can match.
        root.fetch("domainService").fetch("domain");

        List<Predicate> predicates = new ArrayList<>();
        predicates.add(cb.equal(root.get("domainService").get("domain").get("domainId"), domainId));
        query.where(cb.and(predicates.toArray(new Predicate[0])));

        
        // Execute query
        TypedQuery<Extension> queryResult = this.entityManager.createQuery(query);
        List<Extension> extensions = queryResult.getResultList();
        for (Extension extension : extensions) {
        	// DOMAIN_SERVICE_ID exposes the owning service's id through the extension's custom
        	// properties.
        	extension.getCustomProperties().put("DOMAIN_SERVICE_ID", extension.getDomainService().getDomainServiceId());
        }
        return extensions;
	}

	@Override
	public Extension findExtensionWithServiceId(Long extensionId) throws Exception {
		CriteriaBuilder cb = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Extension> query = cb.createQuery(Extension.class);
        Root<Extension> root = query.from(Extension.class);
        root.fetch("domainService").fetch("domain");

        List<Predicate> predicates = new ArrayList<>();
        predicates.add(cb.equal(root.get("extensionId"), extensionId));
        query.where(cb.and(predicates.toArray(new Predicate[0])));

        
        // Execute query
        TypedQuery<Extension> queryResult = this.entityManager.createQuery(query);
        List<Extension> extensions = queryResult.getResultList();
        // No matching extension gives null rather than an exception.
        if (extensions.isEmpty()) {
        	return null;
        }
        Extension extension = extensions.get(0);
        // Only the returned extension gets DOMAIN_SERVICE_ID set.
        extension.getCustomProperties().put("DOMAIN_SERVICE_ID", extension.getDomainService().getDomainServiceId());

        return extension;
	}
	
	@Override
	public Extension findExtensionByCodeWithServiceId(String extensionCode) throws Exception {
		CriteriaBuilder cb = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Extension> query = cb.createQuery(Extension.class);
        Root<Extension> root = query.from(Extension.class);
        root.fetch("domainService").fetch("domain");

        List<Predicate> predicates = new ArrayList<>();
        // A code can match several extensions. Only the first row is returned, and without an
        // ORDER BY which row comes first is left to the database.
        predicates.add(cb.equal(root.get("code"), extensionCode));
        query.where(cb.and(predicates.toArray(new Predicate[0])));

        
        // Execute query
        TypedQuery<Extension> queryResult = this.entityManager.createQuery(query);
        List<Extension> extensions = queryResult.getResultList();
        if (extensions.isEmpty()) {
        	return null;
        }
        Extension extension = extensions.get(0);
        extension.getCustomProperties().put("DOMAIN_SERVICE_ID", extension.getDomainService().getDomainServiceId());

        return extension;
	}

	@Override
	public List<Extension> findAllExtensionsWithServiceParamNames() throws Exception {
		CriteriaBuilder cb = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Extension> query = cb.createQuery(Extension.class);
        Root<Extension> root = query.from(Extension.class);
        // There is no where clause, so every extension is loaded, each with its service fetched in
        // the same query.
        root.fetch("domainService", JoinType.LEFT);
        
        
        // Execute query
        TypedQuery<Extension> queryResult = this.entityManager.createQuery(query);
        List<Extension> extensions = queryResult.getResultList();
        for (Extension extension : extensions) {
        	// The service's parameter names are stored under PARAM_NAMES for each extension.
        	extension.getCustomProperties().put("PARAM_NAMES", extension.getDomainService().getParameterNames());
        }
        return extensions;
	}

	@Override
	public List<String> findDomainCodesByServiceIdsIn(List<Long> domainServiceIds)	throws Exception {
		CriteriaBuilder cb = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<DomainService> query = cb.createQuery(DomainService.class);
        Root<DomainService> root = query.from(DomainService.class);
        root.fetch("domain", JoinType.LEFT);
        
        List<Predicate> predicates = new ArrayList<>();
        // Matches services whose id is in the given list, and the fetch loads each service's
        // domain with it.
        predicates.add(root.get("domainServiceId").in(domainServiceIds));
        query.where(cb.and(predicates.toArray(new Predicate[0])));
        
        // Execute query
        TypedQuery<DomainService> queryResult = this.entityManager.createQuery(query);
        List<DomainService> domainServices = queryResult.getResultList();
        // Domain codes are collected without duplicates, keeping the order in which they are first
        // seen. For example, services in domains A, B, A give [A, B]. The contains check is
        // linear, so the cost grows with the square of the number of services.
        List<String> retList = new ArrayList<String>();
        if (null != domainServices && !domainServices.isEmpty()) {
        	for (DomainService domainService : domainServices) {
        		String domainCode = domainService.getDomain().getCode();
        		if (!retList.contains(domainCode)) {
        			retList.add(domainCode);
        		}
        	}
        }
        // With no matching services an empty list is returned, not null.
        return retList;
	}

	@Override
	public List<DomainService> findDomainServicesByServiceIdsIn(List<Long> domainServiceIds) throws Exception {
		CriteriaBuilder cb = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<DomainService> query = cb.createQuery(DomainService.class);
        Root<DomainService> root = query.from(DomainService.class);
        root.fetch("domain", JoinType.LEFT);
        
        List<Predicate> predicates = new ArrayList<>();
        predicates.add(root.get("domainServiceId").in(domainServiceIds));
        query.where(cb.and(predicates.toArray(new Predicate[0])));
        
        
        // Execute query
        TypedQuery<DomainService> queryResult = this.entityManager.createQuery(query);
        List<DomainService> domainServices = queryResult.getResultList();
        // Each service gets its domain's id, directory name, code and name under DOMAIN_ID,
        // DIR_NAME, DOMAIN_CODE and DOMAIN_NAME.
        for (DomainService domainService : domainServices) {
        	Domain domain = domainService.getDomain();
        	domainService.getCustomProperties().put("DOMAIN_ID", domain.getDomainId());
        	domainService.getCustomProperties().put("DIR_NAME", domain.getDirName());
        	domainService.getCustomProperties().put("DOMAIN_CODE", domain.getCode());
        	domainService.getCustomProperties().put("DOMAIN_NAME", domain.getName());
        }
        return domainServices;
	}
}
