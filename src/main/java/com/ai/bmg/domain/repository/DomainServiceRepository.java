/*
 * Declares lookups for DomainService entities with Long ids: by code, name, data status or a list
 * of ids. Each returns a list, so several services can match one value.
 */
package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.DomainService;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface DomainServiceRepository extends CustomRepository<DomainService, Long> {
	public List<DomainService> findByCode(String code) throws Exception;
	
	public List<DomainService> findByName(String name) throws Exception;
	
	public List<DomainService> findByDataStatus(String dataStatus) throws Exception;
	
	public List<DomainService> findByDomainServiceIdIsIn(List<Long> domainServiceIds) throws Exception;
}
