// Stand-in for the base repository of the maker's own framework, which is not to be had: it hands on to Spring Data JPA.
package com.ai.abc.jpa.repository;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface CustomRepository<T, ID> extends JpaRepository<T, ID> {
}
