/*
 * Declares hand-written queries that DomainRepositoryCustomImpl implements with the JPA Criteria
 * API. They find domain services by domain name and service code patterns or by service ids, find
 * extensions by domain, id or code, and find the distinct domain codes behind a set of services.
 * Several of them return entities with related domain or service values added to their custom
 * properties.
 */
package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.Extension;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface DomainRepositoryCustom {
	public List<DomainService> findDomainServicesByDomainNameLikeAndNameLike(String domainName, String serviceCode) throws Exception;
	
	public List<Extension> findExtensionsByDomainId(Long domainId) throws Exception;
	
	public List<Extension> findAllExtensionsWithServiceParamNames() throws Exception;
	
	public List<String> findDomainCodesByServiceIdsIn(List<Long> domainServiceIds) throws Exception;
	
	public List<DomainService> findDomainServicesByServiceIdsIn(List<Long> domainServiceIds) throws Exception;
	
	public Extension findExtensionWithServiceId(Long extensionId) throws Exception;
	
	public Extension findExtensionByCodeWithServiceId(String extensionCode) throws Exception;
}
